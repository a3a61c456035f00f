/*
 * Holds the name of the app's folder on external storage, which ImageSaver writes downloaded
 * images into.
 */
package com.jy.kycg.e;

public class Constants {
  // 应用在外部存储上的文件夹名
  public static final String FOLDER_NAME = "kycg";
}
