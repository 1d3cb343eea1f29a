package com.lorvano;

import com.lorvano.common.application.Application;

/**
 * The application class named in the manifest; all setup lives in {@link Application}, so the
 * static getContext and getProxy work under either name.
 */
public class PalApplication extends Application {
}
