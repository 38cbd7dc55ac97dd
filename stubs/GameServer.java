// Stand-in for the game server (not the real server): keeps one player's state from stubs/data.txt
// and computes each answer from the request and that state.
//
// Wire protocol: stubs/PROTOCOL.md (one "`B1!"-joined line per message, records "`B2!"-joined).
// Data file format: described at the top of stubs/data.txt. State lives in memory only.
// Run: java stubs/GameServer.java [port=7700] [dataFile=stubs/data.txt]   (from the repository root)
// Java 8 source: Maven compiles it with --release 8 as a test source.
package stubs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	private static final String S1 = "`B1!", S2 = "`B2!";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	// player: fields 0-11 as in message 1001, then map id and position
	private static final int P_NAME = 1, SILVER = 10, ZY = 11, P_MAP = 12, P_X = 13, P_Y = 14;
	// itemRecord fields
	private static final int TYPE = 0, ID = 1, NAME = 2, LVL = 3, NUM = 5, DESC = 6, PRICE = 8, EFFECT = 11, SLOT = 13;
	// companionRecord fields
	private static final int C_NAME = 1, C_ROLE = 6, C_BASE = 7, C_LVL = 8, C_ZHUAN = 9, C_SKILLS = 34;
	private static final int LEARN_COST = 50;

	private final ServerSocket server;
	private final Thread thread;
	private final List<String> received = new ArrayList<String>();
	private volatile Socket client;

	private String[] player, suit;
	private final Map<Integer, String[]> maps = new LinkedHashMap<Integer, String[]>();
	private final Map<Integer, String[]> dialogs = new LinkedHashMap<Integer, String[]>();
	private final List<String[]> npcs = new ArrayList<String[]>(), talks = new ArrayList<String[]>(),
			selects = new ArrayList<String[]>(), pool = new ArrayList<String[]>(), stones = new ArrayList<String[]>(),
			mystics = new ArrayList<String[]>(), items = new ArrayList<String[]>(), corteges = new ArrayList<String[]>();
	private int nextId = 1;

	private GameServer(int port, String dataFile) throws IOException {
		load(dataFile);
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		thread = new Thread(new Runnable() {
			public void run() {
				serve();
			}
		}, "GameServer-" + server.getLocalPort());
		thread.setDaemon(true);
	}

	public static GameServer start(int port, String dataFile) throws IOException {
		GameServer s = new GameServer(port, dataFile);
		s.thread.start();
		return s;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public List<String> getReceived() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
		Socket c = client;
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7700;
		GameServer s = start(port, args.length > 1 ? args[1] : "stubs/data.txt");
		System.out.println("listening on " + s.getPort());
		s.thread.join();
	}

	/** Clients one at a time; they share the state. */
	private void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				client = s;
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF8));
				Writer out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), UTF8));
				String line;
				while ((line = in.readLine()) != null) {
					if (line.isEmpty())
						continue;
					synchronized (received) {
						received.add(line);
					}
					for (String answer : handle(line))
						out.write(answer + "\n");
					out.flush();
				}
			} catch (IOException e) {
				// client gone or server stopped
			}
		}
	}

	// ---------------------------------------------------------------- requests

	List<String> handle(String line) {
		List<String> out = new ArrayList<String>();
		String[] f = line.split(S1, -1);
		try {
			int type = num(f[0]);
			switch (type) {
			case 1:
				out.add(msg(1001, (Object[]) Arrays.copyOf(player, 12)));
				out.add(mapLine());
				for (String[] it : items)
					out.add(msg(60, join(it)));
				for (String[] c : corteges)
					out.add(msg(62, join(c)));
				break;
			case 50: talk(out, num(f[1])); break;
			case 51: choose(out, num(f[1]), num(f[2])); break;
			case 168: moveTo(out, num(f[1]), num(f[2]), num(f[3])); break;
			case 900: name(out, f[1], f.length > 2 ? f[2] : ""); break;
			case 41005: mix(out, num(f[1]), num(f[2])); break;
			case 51000: mysticList(out, f.length > 1 ? f[1].trim() : ""); break;
			case 51001: mysticOp(out, num(f[1]), num(f[3])); break;
			case 673: learn(out, cortege(num(f[1])), true, 0); break;
			case 675: learn(out, cortege(num(f[1])), false, num(f[2])); break;
			case 674: raiseSkill(out, cortege(num(f[1])), num(f[2])); break;
			case 14: changeJob(out, cortege(num(f[1])), num(f[2])); break;
			default: out.add(alert("无法识别的请求：" + type));
			}
		} catch (RuntimeException e) {
			// bad numbers or missing fields: checked before any state changes
			out.clear();
			out.add(alert("请求格式有误"));
		}
		return out;
	}

	private void talk(List<String> out, int npcId) {
		String[] npc = npc(npcId);
		if (npc == null || !npc[3].equals(player[P_MAP])) {
			out.add(alert("这里没有这个人"));
			return;
		}
		int d = num(npc[6]);
		List<String> fields = new ArrayList<String>();
		int count = 0;
		for (String[] t : talks)
			if (num(t[0]) == d) {
				fields.add(t[1] + S2 + t[2] + S2 + t[3]);
				count++;
			}
		fields.add(0, String.valueOf(count));
		for (String[] s : selects)
			if (num(s[0]) == d)
				fields.add(join(Arrays.copyOfRange(s, 1, 8)));
		out.add(msg(50, d, npcId, String.join(S1, fields)));
	}

	private void choose(List<String> out, int dialogId, int selectId) {
		String[] sel = null;
		for (String[] s : selects)
			if (num(s[0]) == dialogId && num(s[1]) == selectId)
				sel = s;
		if (sel == null) {
			out.add(alert("没有这个选项"));
			return;
		}
		String action = sel[8];
		if (action.startsWith("dialog=")) {
			npc(num(dialogs.get(dialogId)[1]))[6] = action.substring(7).trim();
			out.add("52");
		} else if (action.startsWith("screen=")) {
			out.add(msg(53, (Object[]) action.substring(7).split(",", -1)));
		} else
			out.add("52");
	}

	private void moveTo(List<String> out, int mapId, int x, int y) {
		String[] map = maps.get(mapId);
		if (map == null) {
			out.add(alert("找不到去那里的路"));
			return;
		}
		player[P_MAP] = map[0];
		player[P_X] = map[2];
		player[P_Y] = map[3];
		out.add(mapLine());
		out.add(msg(168, mapId, x, y));
	}

	private void name(List<String> out, String key, String name) {
		if (!"1".equals(key.trim()))
			out.add(msg(900, -1, "无法识别的名字类型"));
		else if (name.length() < 2 || name.length() > 4)
			out.add(msg(900, -1, "名字必须为2-4个字"));
		else {
			player[P_NAME] = name;
			out.add(msg(900, 1, name));
		}
	}

	private void mix(List<String> out, int idA, int idB) {
		String[] a = item(idA, 6), b = item(idB, 6);
		if (a == null || b == null || a == b || !a[LVL].equals(b[LVL])) {
			out.add(alert("必须为两块同等级的宝石才能合成"));
			return;
		}
		int level = num(a[LVL]), cost = (level + 1) * 100;
		if (!pay(SILVER, cost)) {
			out.add(alert("银两不足，合成需要" + cost + "银两"));
			return;
		}
		out.add(money());
		String[] up = a;
		if (num(a[NUM]) > 1) { // one stone off a pile rises, the rest stay
			a[NUM] = String.valueOf(num(a[NUM]) - 1);
			out.add(msg(60, join(a)));
			up = a.clone();
			up[ID] = String.valueOf(nextId++);
			up[NUM] = "1";
			items.add(up);
		}
		String[] kind = stoneKind(a[NAME]);
		int effect = num(up[EFFECT]) + (kind == null ? 1 : num(kind[2]));
		if (level < 10) {
			up[LVL] = String.valueOf(level + 1);
			up[PRICE] = String.valueOf(100 * (level + 1));
			up[PRICE + 2] = String.valueOf(50 * (level + 1));
		}
		up[EFFECT] = String.valueOf(effect);
		up[DESC] = (kind == null ? "属性" : kind[1]) + "+" + effect;
		out.add(msg(60, join(up)));
		if (num(b[NUM]) > 1) {
			b[NUM] = String.valueOf(num(b[NUM]) - 1);
			out.add(msg(60, join(b)));
		} else {
			items.remove(b);
			out.add(msg(61, key(b)));
		}
		out.add("343");
		out.add(alert(level < 10 ? "合成成功，获得" + up[LVL] + "级" + up[NAME] + "（" + up[DESC] + "）"
				: "合成成功，" + up[NAME] + "已是最高等级，属性提升为" + up[DESC]));
	}

	private void mysticList(List<String> out, String order) {
		boolean exchange = "105".equals(order);
		int max = num(suit[1]);
		if (!exchange)
			out.add(msg(50999, suit[0] + "共六件，每件最高可升至" + max + "级，购买和升级都消耗真元。"));
		List<String> list = new ArrayList<String>();
		for (String[] m : mystics) {
			String[] own = owned(m[2]);
			int level = own == null ? 1 : num(own[LVL]);
			int op = exchange ? (own != null ? 3 : 0) : own == null ? 1 : level < max ? 2 : 0;
			list.add(join(mysticRecord(m, num(m[0]), level, op, op == 1 || op == 2 ? price(level) : 0)));
		}
		out.add(msg(51000, String.join(S1, list)));
	}

	private void mysticOp(List<String> out, int op, int listId) {
		String[] m = null;
		for (String[] x : mystics)
			if (num(x[0]) == listId)
				m = x;
		if (m == null) {
			out.add(alert("没有这件神装"));
			return;
		}
		String[] own = owned(m[2]);
		int level = own == null ? 1 : num(own[LVL]);
		if (op < 1 || op > 3) {
			out.add(alert("无法识别的操作"));
			return;
		}
		if (op == 1 && own != null || op != 1 && own == null) {
			out.add(alert(own != null ? "您已经拥有" + m[2] : "您还没有" + m[2]));
			return;
		}
		if (op == 1 || op == 2) {
			if (op == 2 && level >= num(suit[1])) {
				out.add(alert(m[2] + "已达到最高等级"));
				return;
			}
			if (!pay(ZY, price(level))) {
				out.add(alert("真元不足，需要" + price(level) + "真元"));
				return;
			}
			String[] it;
			if (op == 1) {
				it = mysticRecord(m, nextId++, 1, 0, 0);
				items.add(it);
			} else {
				it = mysticRecord(m, num(own[ID]), level + 1, 0, 0);
				it[SLOT] = own[SLOT];
				items.set(items.indexOf(own), it);
			}
			out.add(money());
			out.add(msg(60, join(it)));
			out.add(msg(51001, listId));
			out.add(alert(op == 1 ? "购买成功" : "升级成功，" + m[2] + "已升至" + it[LVL] + "级"));
		} else {
			String[] kind = stoneKind(m[10]);
			if (kind == null) {
				out.add(alert(m[2] + "不能兑换"));
				return;
			}
			items.remove(own);
			out.add(msg(61, key(own)));
			int effect = num(kind[2]) * level;
			String[] st = { "6", String.valueOf(nextId++), kind[0], String.valueOf(level), "1", "1", kind[1] + "+" + effect,
					kind[4], String.valueOf(100 * level), "1", String.valueOf(50 * level), String.valueOf(effect), "0", "0",
					kind[3] };
			items.add(st);
			out.add(msg(60, join(st)));
			out.add(msg(51001, listId));
			out.add(alert("兑换成功，获得" + level + "级" + kind[0] + "（" + st[DESC] + "）"));
		}
	}

	/** 673 (first = true): learn into slot 1; 675: learn into the slot of skillId, 0 = first free slot. */
	private void learn(List<String> out, String[] c, boolean first, int skillId) {
		if (!canLearn(out, c))
			return;
		List<String[]> skills = skills(c);
		if (first && num(c[C_ZHUAN]) != 0) {
			out.add(alert("转职过的随从请选择要学习的技能栏"));
			return;
		}
		int slot = first ? 0 : skillId == 0 ? skills.size() : indexOf(skills, skillId);
		if (slot < 0) {
			out.add(alert("该随从没有这个技能"));
			return;
		}
		if (slot >= slots(num(c[C_ROLE]))) {
			out.add(alert("技能栏已满，请选择要替换的技能"));
			return;
		}
		String[] learnt = null;
		for (String[] p : pool)
			if (learnt == null && num(p[2]) == num(c[C_ROLE]) % 10 && indexOf(skills, num(p[0])) < 0)
				learnt = p;
		if (learnt == null) {
			out.add(alert("没有可以学习的新技能了"));
			return;
		}
		boolean paid = !skills.isEmpty();
		if (paid && !pay(ZY, LEARN_COST)) {
			out.add(alert("真元不足，学习新技能需要" + LEARN_COST + "真元"));
			return;
		}
		String[] s = { learnt[0], learnt[1], "1", "0", "0" };
		if (slot < skills.size())
			skills.set(slot, s);
		else
			skills.add(s);
		setSkills(c, skills);
		if (paid)
			out.add(money());
		out.add(msg(62, join(c)));
		out.add("392");
		out.add(alert(c[C_NAME] + "学会了" + learnt[1]));
	}

	private void raiseSkill(List<String> out, String[] c, int skillId) {
		if (!canLearn(out, c))
			return;
		List<String[]> skills = skills(c);
		int i = indexOf(skills, skillId);
		if (i < 0) {
			out.add(alert("该随从没有这个技能"));
			return;
		}
		String[] s = skills.get(i);
		if (num(s[2]) >= 10) {
			out.add(alert(s[1] + "已达到最高等级"));
			return;
		}
		s[2] = String.valueOf(num(s[2]) + 1);
		setSkills(c, skills);
		out.add(msg(62, join(c)));
		out.add("392");
		out.add(alert(c[C_NAME] + "的" + s[1] + "升到了" + s[2] + "级"));
	}

	private void changeJob(List<String> out, String[] c, int job) {
		if (c == null) {
			out.add(alert("没有这个随从"));
			return;
		}
		int role = num(c[C_ROLE]);
		if (job < 1 || job > 4 || role % 10 == job) {
			out.add(alert(job < 1 || job > 4 ? "没有这个职业" : c[C_NAME] + "已经是这个职业了"));
			return;
		}
		c[C_ROLE] = String.valueOf(role - role % 10 + job);
		c[C_BASE] = String.valueOf(job);
		c[C_SKILLS] = "";
		out.add(msg(62, join(c)));
		out.add("381");
		out.add(alert(c[C_NAME] + "更换职业成功，原有技能已清空"));
	}

	private boolean canLearn(List<String> out, String[] c) {
		if (c == null)
			out.add(alert("没有这个随从"));
		else if (num(c[C_LVL]) < 10)
			out.add(alert("满10级才能学习技能"));
		return c != null && num(c[C_LVL]) >= 10;
	}

	// ---------------------------------------------------------------- state helpers

	private String mapLine() {
		String[] map = maps.get(num(player[P_MAP]));
		List<String> f = new ArrayList<String>(Arrays.asList(map[0], map[1], player[P_X], player[P_Y]));
		for (String[] n : npcs)
			if (n[3].equals(map[0]))
				f.add(n[0] + S2 + n[1] + S2 + n[2] + S2 + n[4] + S2 + n[5]);
		return msg(1002, String.join(S1, f));
	}

	/** One of the six mystic armings at a level; perLvlId is base_id * 100 + level. */
	private String[] mysticRecord(String[] m, int id, int level, int op, int price) {
		return new String[] { "9", String.valueOf(id), m[2], String.valueOf(level), "1", "1", m[9], m[4],
				String.valueOf(price), "0", "0", "", "0", "0", m[1], m[3], "10", "0", "0", "0", "0",
				String.valueOf(num(m[5]) * level), String.valueOf(num(m[6]) * level), String.valueOf(num(m[7]) * level),
				String.valueOf(num(m[8]) * level), "1", suit[0], suit[2], suit[1], String.valueOf(op),
				String.valueOf(num(m[1]) * 100 + level), "0" };
	}

	private static int price(int level) {
		return 200 * (level + 1);
	}

	private boolean pay(int field, int amount) {
		int have = num(player[field]);
		if (have < amount)
			return false;
		player[field] = String.valueOf(have - amount);
		return true;
	}

	private String money() {
		return msg(63, player[SILVER], player[ZY]);
	}

	private String[] npc(int id) {
		for (String[] n : npcs)
			if (num(n[0]) == id)
				return n;
		return null;
	}

	private String[] item(int id, int type) {
		for (String[] it : items)
			if (num(it[ID]) == id && num(it[TYPE]) == type)
				return it;
		return null;
	}

	private String[] owned(String name) {
		for (String[] it : items)
			if (num(it[TYPE]) == 9 && it[NAME].equals(name))
				return it;
		return null;
	}

	private String[] stoneKind(String name) {
		for (String[] k : stones)
			if (k[0].equals(name))
				return k;
		return null;
	}

	private String[] cortege(int id) {
		for (String[] c : corteges)
			if (num(c[0]) == id)
				return c;
		return null;
	}

	private static String key(String[] it) {
		return num(it[TYPE]) == 9 && num(it[SLOT]) > 0 ? "9." + it[SLOT] : it[ID];
	}

	/** Skill slots by role type: 1 for a plain job, 2 once changed, 3 changed twice. */
	private static int slots(int roletype) {
		return roletype <= 10 ? 1 : roletype <= 100 ? 2 : 3;
	}

	private static List<String[]> skills(String[] c) {
		List<String[]> list = new ArrayList<String[]>();
		for (String s : c[C_SKILLS].split(";"))
			if (!s.isEmpty())
				list.add(s.split(":", -1));
		return list;
	}

	private static void setSkills(String[] c, List<String[]> skills) {
		List<String> parts = new ArrayList<String>();
		for (String[] s : skills)
			parts.add(String.join(":", s));
		c[C_SKILLS] = String.join(";", parts);
	}

	private static int indexOf(List<String[]> skills, int id) {
		for (int i = 0; i < skills.size(); i++)
			if (num(skills.get(i)[0]) == id)
				return i;
		return -1;
	}

	// ---------------------------------------------------------------- lines

	private static int num(String s) {
		return Integer.parseInt(s.trim());
	}

	private static String msg(int type, Object... fields) {
		StringBuilder sb = new StringBuilder().append(type);
		for (Object f : fields)
			sb.append(S1).append(f);
		return sb.toString();
	}

	private static String alert(String text) {
		return msg(11, text);
	}

	private static String join(String[] record) {
		return String.join(S2, record);
	}

	// ---------------------------------------------------------------- data file

	private void load(String file) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(file), UTF8);
		for (int no = 1; no <= lines.size(); no++) {
			String l = lines.get(no - 1);
			if (no == 1 && l.startsWith("\uFEFF"))
				l = l.substring(1);
			if (l.trim().isEmpty() || l.startsWith("#"))
				continue;
			String[] f = l.split("\\|", -1), r = Arrays.copyOfRange(f, 1, f.length);
			try {
				if (!load(f[0], r))
					throw new IOException(file + ":" + no + ": bad line: " + l);
			} catch (RuntimeException e) {
				throw new IOException(file + ":" + no + ": " + e + ": " + l);
			}
		}
		if (player == null || suit == null || maps.get(num(player[P_MAP])) == null)
			throw new IOException(file + ": needs a player line on a known map and a suit line");
		for (String[] s : selects) { // the client shows the choices under the player's words of the last line
			String[] last = null;
			for (String[] t : talks)
				if (t[0].equals(s[0]))
					last = t;
			if (last == null || !"3".equals(last[1]) || last[3].isEmpty())
				throw new IOException(file + ": dialog " + s[0] + " has choices, so its last line must be person 3 with player text");
		}
	}

	private boolean load(String kind, String[] r) {
		int[] size = { 15, 4, 7, 2, 4, 9, 3, 5, 3, 11, 0, 35 };
		String[] kinds = { "player", "map", "npc", "dialog", "talk", "select", "skill", "stone", "suit", "mystic", "item", "cortege" };
		int k = Arrays.asList(kinds).indexOf(kind);
		if (k < 0)
			return false;
		if (k == 10) {
			int type = num(r[TYPE]);
			size[k] = type >= 1 && type <= 3 ? 18 : type == 6 ? 15 : type == 9 ? 32 : -1;
		}
		if (r.length != size[k])
			return false;
		switch (k) {
		case 0: player = r; break;
		case 1: maps.put(num(r[0]), r); break;
		case 2: npcs.add(r); break;
		case 3: dialogs.put(num(r[0]), r); break;
		case 4: talks.add(r); break;
		case 5: selects.add(r); break;
		case 6: pool.add(r); break;
		case 7: stones.add(r); break;
		case 8: suit = r; break;
		case 9: mystics.add(r); break;
		case 10: items.add(r); nextId = Math.max(nextId, num(r[ID]) + 1); break;
		default: corteges.add(r);
		}
		return true;
	}
}
