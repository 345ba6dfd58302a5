/*
 * Callback with three hooks: ad closed, ad loaded, and start the next screen.
 */
package com.veldara.art.photo.and.filter.on.text.interfaces;

public interface AdsCallback
{
    void adClose();
    void startNextScreen();
    void onLoaded();
}
