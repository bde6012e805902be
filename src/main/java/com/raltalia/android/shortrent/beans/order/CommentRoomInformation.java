package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

/**
 * The room a comment was written about (the "lodge" of an order comment).
 */
public class CommentRoomInformation implements Serializable {
}
