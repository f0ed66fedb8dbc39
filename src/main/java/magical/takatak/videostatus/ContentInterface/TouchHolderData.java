/*
 * Hooks a row holder gets when a gesture picks it up and when it is released.
 */
package magical.takatak.videostatus.ContentInterface;

public interface TouchHolderData {

    void onItemSelected();
    void onItemClear();
}
