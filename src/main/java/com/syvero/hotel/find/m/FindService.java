package com.syvero.hotel.find.m;

/**
 * The discovery service a find presenter works for: the plain discovery endpoints
 * (discover*). The presenters ask only which service they were given.
 */
public class FindService {
}
