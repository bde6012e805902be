package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

/**
 * What the server answers once a comment's tags are saved. The comment page only needs the save
 * to succeed; it reads nothing from the answer.
 */
public class CommentTagResultInfo implements Serializable {
}
