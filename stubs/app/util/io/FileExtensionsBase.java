package app.util.io;

/**
 * Stand-in for the part of Kotlin's kotlin.io file helpers that FileExtensions extends; the Kotlin
 * library keeps that part to itself, so no public class can take its place.
 */
abstract class FileExtensionsBase {
}
