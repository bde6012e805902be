package org.acra.collections;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/** A set that cannot change after it is made, in the order of its elements. */
public final class ImmutableSet<E> extends AbstractSet<E> {

    private final List<E> elements;

    public ImmutableSet(Collection<E> source) {
        elements = Collections.unmodifiableList(new ArrayList<>(new LinkedHashSet<>(source)));
    }

    @Override
    public Iterator<E> iterator() {
        return elements.iterator();
    }

    @Override
    public int size() {
        return elements.size();
    }
}
