/*
 * Receives the from and to adapter positions of each drag step.
 */
package magical.takatak.videostatus.ContentInterface;

public interface TouchItemEdapter {
    boolean onItemMove(int itemPosition, int toPosition);
}
