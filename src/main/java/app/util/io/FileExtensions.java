/*
 * Returns the text after the last dot in a file's name, or an empty string when the name has no
 * dot, and throws on a null file.
 */
package app.util.io;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

abstract class FileExtensions {
  public static String getExtension(File file) {
    Intrinsics.checkNotNullParameter(file, "<this>");
    String name = file.getName();
    Intrinsics.checkNotNullExpressionValue(name, "name");
    return StringsKt.substringAfterLast(name, '.', "");
  }
}
