/*
 * Application class that adds nothing to InjectedApplication and inherits all of its behavior.
 */
package com.oblato.clearmyvoice;

import app.di.InjectedApplication;

public class ClearMyVoiceApplication extends InjectedApplication {

}
