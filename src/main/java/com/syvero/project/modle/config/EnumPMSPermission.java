package com.syvero.project.modle.config;

/**
 * The rights that a store's manager can hold, by the names that the store home info lists.
 */
public enum EnumPMSPermission {
    SMS
}
