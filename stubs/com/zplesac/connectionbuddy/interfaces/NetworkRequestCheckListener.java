/* Stand-in for ConnectionBuddy's listener (see ConnectionBuddy). */
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {
    void onResponseObtained();

    void onNoResponse();
}
