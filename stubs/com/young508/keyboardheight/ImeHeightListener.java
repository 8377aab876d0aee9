/* Stand-in for the keyboard-height library's listener (the library is not served by the registries here). */
package com.young508.keyboardheight;

public interface ImeHeightListener {
    void imeHeightChanged(int height);
}
