// Stand-in for the Facebook SDK (com.facebook), which can't be had here.
package com.facebook;

public class FacebookException extends RuntimeException {
}
