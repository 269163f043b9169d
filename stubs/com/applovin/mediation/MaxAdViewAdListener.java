// Stand-in for the AppLovin MAX SDK's banner callbacks.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
}
