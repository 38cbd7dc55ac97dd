/*
 * Operations the canvas offers to stages and to the connection: switching the current stage,
 * showing, querying and hiding the single alert, and passing input on.
 */
package game;

/**
 * 画布对界面开放的操作：换界面、显示和关闭提示框
 */
public interface CanvasControlListener {
	public void setCurrentStage(Stage stage);

	public void showAlert(Alert alert);

	public void hideAlert();

	public int getShowAlertType();

	public Alert getShowAlert();

	public void keyPressed(int keyCode);

	public void pointerPressed(int x, int y);
}
