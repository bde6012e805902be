package com.syvero.publishhouse.model.response;

/** A part of a house that tells how many of its items are filled in, out of how many. */
public interface Summarizing {

    int getCompleteNum();

    int getTotalNum();
}
