package com.syvero.project.modle.event;

/**
 * Posted when the store's punishment status (StorePunishment) has been read again.
 */
public class EventStorePunishment {
}
