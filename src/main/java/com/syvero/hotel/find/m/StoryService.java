package com.syvero.hotel.find.m;

/**
 * The story (Pms) variant of the discovery service: a presenter given one uses the
 * PmsDiscover* endpoints in place of the discover* ones, with the same requests and replies.
 */
public class StoryService extends FindService {
}
