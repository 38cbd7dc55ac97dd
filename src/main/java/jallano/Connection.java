/*
 * Network client for the game server. Requests go into a queue that a sender thread writes out as
 * UTF-8 lines of the form "type`B1!content". A reader thread decodes incoming lines, splits them
 * on "`B1!", and under the canvas monitor turns each one into game state, stage changes or alerts,
 * or queues it as an event for the next frame. When the socket closes, the sender is stopped,
 * unsent requests stay queued for the next connect, and a reconnect alert is shown.
 */
package jallano;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.MySprite;

import jallano.obj.Arming;
import jallano.obj.GameMap;
import jallano.obj.Medicine;
import jallano.obj.ObjectSG;
import jallano.obj.Stone;
import jallano.obj.TaskSelect;
import jallano.sprite.CortegeSprite;
import jallano.sprite.NPCSprite;
import jallano.stage.DialogStage;
import jallano.stage.MixStoneStage;
import jallano.stage.MysticArmingStage;
import jallano.stage.SkillLearnStage;
import jallano.stage.WorldStage;

import util.HashList;
import util.StringUtils;
import util.Tools;

/**
 * 与游戏服务器的连接：请求排队由发送线程发出，每行一条，字段以 "`B1!" 相连；收到的每行转成游戏的对象，
 * 事件在游戏循环里交给显示中的界面和提示框
 */
public class Connection implements RequestListener, Runnable {
	/**
	 * SEP separates the fields of a line, and RECORD_SEP separates the sub-fields of a single
	 * record inside one field.
	 */
	private static final String SEP = "`B1!", RECORD_SEP = "`B2!";
	private String address;
	private MyLayer myLayer;
	private AlertSoftKeyListener alertListener;
	/**
	 * The live socket; each sender thread compares it with its own socket to tell whether it is
	 * still current, and it is null after a disconnect.
	 */
	private StreamConnection streamConnection;
	/**
	 * Pending request lines; this vector is also the monitor that senders wait on.
	 */
	private Vector requestV = new Vector(4, 4);

	/**
	 * @param address 服务器的 host:port
	 */
	public Connection(String address, MyLayer myLayer, AlertSoftKeyListener alertListener) {
		this.address = address;
		this.myLayer = myLayer;
		this.alertListener = alertListener;
	}

	/**
	 * Also called again for a retry; each call shows the connecting alert and starts a new reader
	 * thread.
	 */
	public void connect() {
		myLayer.showAlert(new Alert("连接服务器中，请稍候", Alert.NET_CONNECT, alertListener));
		new Thread(this).start();
	}

	public void sendContent(int type, String content) {
		synchronized (requestV) {
			requestV.addElement(type + SEP + content);
			requestV.notify();
		}
	}

	public void insertContent(int type, String content) {
		synchronized (requestV) {
			// Goes to the front of the queue, so it is sent before anything already waiting.
			requestV.insertElementAt(type + SEP + content, 0);
			requestV.notify();
		}
	}

	public void run() {
		InputStream in;
		final OutputStream out;
		final StreamConnection connection;
		try {
			connection = streamConnection = (StreamConnection) Connector.open("socket://" + address);
			in = streamConnection.openInputStream();
			out = streamConnection.openOutputStream();
		} catch (IOException e) {
			myLayer.showAlert(new Alert("无法连接服务器，是否重试？", Alert.NET_ERROR, alertListener));
			return;
		}
		// The sender is bound to this socket's stream and stops once streamConnection no longer
		// refers to this socket.
		new Thread() {
			public void run() {
				send(connection, out);
			}
		}.start();
		// The opening request (type 1, empty content) is appended, so requests left over from an
		// earlier connection are sent before it.
		sendContent(1, "");
		try {
			// Characters are gathered until '\n', and each complete line is split and handled.
			Reader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			while ((c = reader.read()) != -1) {
				if (c == '\n') {
					String[] f = StringUtils.split(line.toString(), SEP);
					line.setLength(0);
					// Holding the canvas monitor keeps the handling of a line from overlapping a
					// frame, a paint or an input call.
					synchronized (myLayer) {
						handle(f);
					}
				} else {
					line.append((char) c);
				}
			}
		} catch (IOException e) {
		}
		// 断开的连接的发送线程结束，请求留给重连后的连接
		synchronized (requestV) {
			// Clearing the socket and calling notifyAll wakes the sender, which then sees that its
			// socket is no longer current and returns without taking a request.
			streamConnection = null;
			requestV.notifyAll();
		}
		myLayer.showAlert(new Alert("与服务器的连接已断开，是否重连？", Alert.NET_ERROR, alertListener));
	}

	private void send(StreamConnection connection, OutputStream out) {
		try {
			while (true) {
				String request;
				synchronized (requestV) {
					// Waits while the queue is empty and this socket is still the current one.
					while (requestV.size() == 0 && connection == streamConnection) {
						requestV.wait();
					}
					if (connection != streamConnection) {
						return;
					}
					request = (String) requestV.elementAt(0);
					requestV.removeElementAt(0);
				}
				out.write((request + "\n").getBytes("UTF-8"));
				out.flush();
			}
		} catch (Exception e) {
		}
	}

	private static String field(String[] f, int i) {
		// A missing trailing field reads as an empty string instead of throwing.
		return i < f.length ? f[i] : "";
	}

	/**
	 * 服务器的一行：第一个字段为类型
	 */
	private void handle(String[] f) {
		// Cases marked below act immediately; 900, 51000 and every unlisted type are queued with
		// addEvent, so stages see them at the start of the next frame.
		int type = Tools.getInt(f[0]);
		switch (type) {
		case 1001:
			// Player line: fields 1 to 10 are id, name, role type, base role type, level, four
			// attribute points and head id, then silver and zhenYuan.
			MySprite mySprite = new MySprite();
			mySprite.setId(Tools.getInt(f[1]));
			mySprite.setName(f[2]);
			mySprite.setRoletype(Tools.getInt(f[3]));
			mySprite.setBaseRoletype(Tools.getInt(f[4]));
			mySprite.setLvl(Tools.getInt(f[5]));
			mySprite.setPoint(Tools.getInt(f[6]), Tools.getInt(f[7]), Tools.getInt(f[8]), Tools.getInt(f[9]));
			mySprite.setRealHeadId(Tools.getInt(f[10]));
			WorldStage.setMySprite(mySprite);
			GameLogic.silver = Tools.getLong(f[11]);
			GameLogic.zhenYuan = Tools.getLong(f[12]);
			break;
		case 1002:
			// Map line: id and name, the player's position in fields 3 and 4, then one NPC record
			// per field from field 5 on, with its coordinates in sub-fields 3 and 4 scaled by
			// zoom.
			GameMap map = new GameMap(Tools.getInt(f[1]), f[2]);
			for (int i = 5; i < f.length; i++) {
				String[] r = StringUtils.split(f[i], RECORD_SEP);
				map.getNpcV().addElement(new NPCSprite(Tools.getInt(r[0]), r[1], Tools.getInt(r[2]), Tools.getInt(r[3]) * MyLayer.getZoom(), Tools.getInt(r[4]) * MyLayer.getZoom()));
			}
			WorldStage.map = map;
			WorldStage.getMySprite().setPosition(Tools.getInt(f[3]) * MyLayer.getZoom(), Tools.getInt(f[4]) * MyLayer.getZoom());
			// The connecting alert closes, and the world stage is shown only when no stage exists
			// yet, which is the case for the first map after connecting.
			if (myLayer.getShowAlertType() == Alert.NET_CONNECT) {
				myLayer.hideAlert();
			}
			if (myLayer.getCurrentStage() == null) {
				myLayer.setCurrentStage(GameLogic.worldStage);
			}
			break;
		case 60:
			String[] r = StringUtils.split(f[1], RECORD_SEP);
			ObjectSG objectSG = readObject(r);
			// An item with a part in sub-field 13 is stored as worn equipment under "9." plus that
			// part (for example "9.3"); otherwise it is keyed by its id text in sub-field 1.
			GameLogic.myArmingObject.add(Tools.getInt(r[13]) > 0 ? "9." + r[13] : r[1], objectSG);
			break;
		case 61:
			// Removes by the key in field 1, which uses the same form as the keys added above.
			GameLogic.myArmingObject.remove(f[1]);
			break;
		case 62:
			CortegeSprite cortegeSprite = new CortegeSprite(StringUtils.split(f[1], RECORD_SEP));
			GameLogic.myCortegeSpriteTable.add(String.valueOf(cortegeSprite.getId()), cortegeSprite);
			break;
		case 63:
			GameLogic.silver = Tools.getLong(f[1]);
			GameLogic.zhenYuan = Tools.getLong(f[2]);
			break;
		case 11:
			myLayer.showAlert(new Alert(f[1], Alert.MESSAGE, alertListener));
			break;
		case 50:
			// Dialog line: field 1 is the dialog id, field 2 the NPC id, field 3 the talk count,
			// then the talks, then the choices. For example, with a count of 2, talks come from
			// fields 4 and 5 and choices from field 6 on.
			int talkCount = Tools.getInt(f[3]);
			Vector talks = new Vector(4, 4);
			for (int i = 0; i < talkCount; i++) {
				String[] t = StringUtils.split(f[4 + i], RECORD_SEP);
				// Missing speech parts become empty strings, which Dialog treats as that side
				// saying nothing.
				talks.addElement(new String[] { t[0], field(t, 1), field(t, 2) });
			}
			Vector selectV = new Vector(4, 4);
			for (int i = 4 + talkCount; i < f.length; i++) {
				String[] s = StringUtils.split(f[i], RECORD_SEP);
				selectV.addElement(new TaskSelect(Tools.getInt(s[0]), s[1], Tools.getInt(s[2]) == 1, Tools.getInt(s[3]) == 1, Tools.getInt(s[4]), Tools.getInt(s[5]), Tools.getInt(s[6])));
			}
			Dialog dialog = new Dialog(Tools.getInt(f[1]), talks, selectV);
			myLayer.setCurrentStage(new DialogStage(GameLogic.worldStage, dialog, GameLogic.worldStage.getNpc(Tools.getInt(f[2]))));
			break;
		case 53:
			// Only the cancelable waiting alert is closed here.
			if (myLayer.getShowAlertType() == Alert.NET_CONNECT_CAN_CANCEL) {
				myLayer.hideAlert();
			}
			// Screen 1 opens stone mixing, 2 the mystic arming screen and 3 skill learning; any
			// other value opens nothing.
			int screen = Tools.getInt(f[1]);
			if (screen == 1) {
				myLayer.setCurrentStage(new MixStoneStage(GameLogic.worldStage));
			} else if (screen == 2) {
				myLayer.setCurrentStage(new MysticArmingStage(GameLogic.worldStage, f[2], field(f, 3)));
			} else if (screen == 3) {
				myLayer.setCurrentStage(new SkillLearnStage(GameLogic.worldStage, f[2], field(f, 3)));
			}
			break;
		case 168:
			// Closes a plain message alert before walking; the target point in fields 2 and 3 is
			// scaled by zoom like every other position.
			if (myLayer.getShowAlertType() == Alert.MESSAGE) {
				myLayer.hideAlert();
			}
			WorldStage.doPathFind(Tools.getInt(f[2]) * MyLayer.getZoom(), Tools.getInt(f[3]) * MyLayer.getZoom());
			WorldStage.taskAutoPath = true;
			break;
		case 900:
			myLayer.addEvent(type, new String[] { f[1], f[2] });
			break;
		case 51000:
			// Every field after the type is one item record, keyed by its id.
			HashList armingList = new HashList();
			for (int i = 1; i < f.length; i++) {
				ObjectSG arming = readObject(StringUtils.split(f[i], RECORD_SEP));
				armingList.add(String.valueOf(arming.getId()), arming);
			}
			myLayer.addEvent(type, armingList);
			break;
		default:
			myLayer.addEvent(type, f.length > 1 ? f[1] : null);
			break;
		}
	}

	/**
	 * 一条物品数据：类型,id,名字,等级,重,数量,介绍,图标,价格,价格类型,回收价,效果,使用中,部位, 再按类型接各自的字段
	 */
	private static ObjectSG readObject(String[] r) {
		int type = Tools.getInt(r[0]);
		ObjectSG objectSG;
		if (type == 6) {
			Stone stone = new Stone();
			stone.setInsertPart(Tools.getInt(r[14]));
			objectSG = stone;
		} else if (type == 9) {
			Arming arming = new Arming();
			arming.setBase_id(Tools.getInt(r[14]));
			arming.setRoleType(Tools.getInt(r[15]));
			arming.setN_level(Tools.getInt(r[16]));
			arming.setN_qx(Tools.getInt(r[17]));
			arming.setN_ll(Tools.getInt(r[18]));
			arming.setN_jl(Tools.getInt(r[19]));
			arming.setN_mj(Tools.getInt(r[20]));
			arming.setAp(Tools.getInt(r[21]));
			arming.setDf(Tools.getInt(r[22]));
			arming.setHp(Tools.getInt(r[23]));
			arming.setMp(Tools.getInt(r[24]));
			arming.setSuit(Tools.getInt(r[25]) == 1);
			arming.setSuitName(r[26]);
			arming.setSuitEffect(r[27]);
			arming.setSuitMaxLevel(Tools.getInt(r[28]));
			arming.setOperationType(Tools.getInt(r[29]));
			arming.setPerLvlId(Tools.getInt(r[30]));
			arming.setXqk(Tools.getInt(r[31]));
			objectSG = arming;
		} else if (type >= 1 && type <= 3) {
			Medicine medicine = new Medicine(type);
			medicine.setAdd(Tools.getInt(r[14]), Tools.getInt(r[15]), Tools.getInt(r[16]), Tools.getInt(r[17]));
			objectSG = medicine;
		} else {
			objectSG = new ObjectSG(type);
		}
		objectSG.setId(Tools.getInt(r[1]));
		objectSG.setName(r[2]);
		objectSG.setLevel(Tools.getInt(r[3]));
		objectSG.setWeight(Tools.getInt(r[4]));
		objectSG.setHasNum(Tools.getInt(r[5]));
		objectSG.setDesc(r[6]);
		objectSG.setPic(r[7]);
		objectSG.setPrice(Tools.getInt(r[8]));
		objectSG.setPriceType(Tools.getInt(r[9]));
		objectSG.setHs_price(Tools.getInt(r[10]));
		objectSG.setEffect(r[11]);
		objectSG.setPresent(Tools.getInt(r[12]));
		return objectSG;
	}
}
