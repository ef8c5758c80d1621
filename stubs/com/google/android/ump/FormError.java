// Plain stand-in for the User Messaging Platform (UMP is not served here): a form error (never
// given here).
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
