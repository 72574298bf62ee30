/* Stand-in for the Facebook SDK 3 (a sign-in service, not served): only what the game calls. */
package com.facebook.model;

public interface GraphUser extends GraphObject {
}
