/*
 * Callback interface through which a shown alert hands its soft-key presses, pointer presses and
 * list selections back to the code that owns it.
 */
package game;

/**
 * 提示框的按键、点击和选择交给弹出它的界面
 */
public interface AlertSoftKeyListener {
	public void alertSoftKeyAction(int alertType, int keyCode, int keyAction);

	public void alertPointerPressed(int x, int y);

	public void alertSelect(int alertType, int selectIndex, Object obj);
}
