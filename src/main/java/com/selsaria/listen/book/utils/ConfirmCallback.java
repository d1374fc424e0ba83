/*
 * Single-method callback fired by dialog button listeners after dismissing, and implemented by the
 * login actions.
 */
package com.selsaria.listen.book.utils;

public interface ConfirmCallback {
    void onConfirm();
}
