package com.torverio.base.inter;

/**
 * Something that registers itself on the event bus while isRxbus() is true.
 */
public interface BusView {
    boolean isRxbus();

    void register();

    void un_register();
}
