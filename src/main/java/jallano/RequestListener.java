package jallano;

/**
 * 向服务器发请求：字段以 "`B1!" 相连
 */
public interface RequestListener {
	/** 排在等待发送的请求之后 */
	public void sendContent(int type, String content);

	/** 插在等待发送的请求之前 */
	public void insertContent(int type, String content);
}
