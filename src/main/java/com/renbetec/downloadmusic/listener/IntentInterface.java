/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.renbetec.downloadmusic.listener;

public interface IntentInterface {
}
