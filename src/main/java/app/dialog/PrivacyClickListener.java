/*
 * Callback interface with four no-argument click handlers: sureClick, canelClick, yinsiClick and
 * xieyiClick.
 */
package app.dialog;

public interface PrivacyClickListener {
    void sureClick();

    void canelClick();

    void yinsiClick();

    void xieyiClick();

}
