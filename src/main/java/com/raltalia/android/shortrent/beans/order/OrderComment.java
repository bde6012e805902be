package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

/**
 * The tenant's comment on an order (the order detail's comment object). The order pages only ask
 * whether it is there: a missing comment means the order may still be rated.
 */
public class OrderComment implements Serializable {
}
