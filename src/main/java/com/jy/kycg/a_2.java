package com.jy.kycg;

public interface a_2 {
  void a(String data);
}
