package com.syvero.project;

/**
 * Which app this build is: the syvero app or the mayi app that hosts it.
 */
public enum AppIDEnum {
    APP_SYVERO,
    APP_MAYI
}
