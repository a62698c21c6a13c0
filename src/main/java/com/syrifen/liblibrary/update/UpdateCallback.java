/*
 * Receives a Build when an update should begin; UpdateService implements it.
 */
package com.syrifen.liblibrary.update;

interface UpdateCallback {

    void onStartUpdate(Build builder);

}
