// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served: the members the app calls.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
