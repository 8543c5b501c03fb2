// Stand-in for contrarywind WheelView (com.contrarywind), written from the app's calls.
package com.contrarywind.listener;

/** Told the index of the item that ends up in the centre after the user scrolls the wheel. */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
