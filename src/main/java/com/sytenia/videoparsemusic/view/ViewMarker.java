/*
 * Declares no members; implementing it adds a type, not behaviour.
 */
package com.sytenia.videoparsemusic.view;

public interface ViewMarker {
}
