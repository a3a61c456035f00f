/*
 * Receives one string result: HttpHelper passes a response body, and VoiceAd passes a JSON text.
 */
package com.jy.kycg;

public interface ResultCallback {
  void onResult(String data);
}
