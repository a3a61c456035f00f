package com.jy.kycg.e;

public class b_2 {
  // 应用在外部存储上的文件夹名
  public static final String a = "kycg";
}
