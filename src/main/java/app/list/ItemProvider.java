/*
 * Generic read access to an indexed collection: an item count and an item by index.
 */
package app.list;

public interface ItemProvider<T> {
    int getItemsCount();
    T getItem(int index);
}
