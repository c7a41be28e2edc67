package app.util.io;

import java.io.File;

import l8.i_2;

abstract class FileExtensions extends FileExtensionsBase {
  /**
   * Only the file's name is used, never its parent path.
   */
  public static String getExtension(File file) {
    i_2.e(file, "<this>");
    String name = file.getName();
    i_2.d(name, "name");
    return s8.f_2.X(name, '.', "");
  }
}
