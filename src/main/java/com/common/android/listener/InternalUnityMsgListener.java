/*
 * One callback taking a target object name, a method name and a message string.
 */
package com.common.android.listener;

public interface InternalUnityMsgListener {
	public void sendMessage(String gameObject, String method, String message);
}
