/*
 * Builds the markup strings that item, equipment and companion panels display, using inline tags
 * such as [c=...], [n=...], [l]...[/l] and [i=3]image[/i]. Every method is static. Each reads only
 * its arguments plus shared game state: the player's sprite from WorldStage, and the equipped-item
 * map and lookup tables in GameLogic. Item type codes choose the layout and the code casts on
 * them, so type 1, 2 and 3 objects must be Medicine, type 6 Stone and type 9 Arming, or a
 * ClassCastException follows. Larger descriptions reuse the small builders armingName,
 * armingEffect, getBaseArmingInfo and armingRequest, so changing one of them changes every panel
 * that embeds it.
 */
package jallano;

import java.util.Vector;

import jallano.obj.Arming;
import jallano.obj.Medicine;
import jallano.obj.ObjectSG;
import jallano.obj.Stone;
import jallano.sprite.CortegeSprite;
import jallano.stage.WorldStage;

import util.HashList;
import util.StringUtils;

public class GameInfo
{
	//技能名称
	public static String[] skillName = {"","舍命一击","","呼风唤雨","","画地为牢","","","妖火燎原","力劈华山","排山倒海","趁火打劫","四面楚歌","五雷轰顶","巫蛊极毒","固若金汤","金蝉脱壳","毁天灭地","凌波微步","暗度陈仓",""};

	/**
	 * Repair cost per equipment level, read at index level - 1 by getCurrentArmingSI. Level 1
	 * costs 100 and level 10 costs 4600; a level outside 1..10 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int[] restoreArmingPrice = new int[]{100,200,400,700,1100,1600,2200,2900,3700,4600};
	
	/**
	 * 道具简要描述
	 * @param goods
	 * @return
	 */
	public static String getCurrentGoodsSimpleSI(ObjectSG goods)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(goods.getName());
		sb.append(" [l]"+goods.getLevel()+"[/l]");
		
		// Type 1 restores HP. A flat add_hp of 0 means the item works by rate, so the rate is
		// shown with the rate icon instead of the flat value. Type 2 follows the same rule for MP,
		// and type 3 always shows both rates.
		if(goods.getType() == 1)
		{
			sb.append(StringUtils.strret);
			if(((Medicine)goods).getAdd_hp() ==0)
			{
				sb.append("血[n=10]"+((Medicine)goods).getAdd_hp_rate()+"[/n][i=3]r/11.hf[/i]");
			} else
			{
				sb.append("血[n=10]"+((Medicine)goods).getAdd_hp()+"[/n]");
			}
		} else if(goods.getType() == 2)
		{
			sb.append(StringUtils.strret);
			if(((Medicine)goods).getAdd_mp() ==0)
			{
				sb.append("精[n=10]"+((Medicine)goods).getAdd_mp_rate()+"[/n][i=3]r/11.hf[/i]");
			} else
			{
				sb.append("精[n=10]"+((Medicine)goods).getAdd_mp()+"[/n]");
			}
		} else if(goods.getType() == 3)
		{
			sb.append(StringUtils.strret);
			sb.append("血[n=10]"+((Medicine)goods).getAdd_hp_rate()+"[/n][i=3]r/11.hf[/i],精[n=10]"+((Medicine)goods).getAdd_mp_rate()+"[/n][i=3]r/11.hf[/i]");
		} else if(goods.getType() == 6)
		{
			sb.append(StringUtils.strret);
			sb.append(goods.getDesc());
			sb.append(StringUtils.strret);
			sb.append(" [c=ccb204]镶于：[/c]");
			sb.append(insertPart((Stone)goods));
		}
		sb.append(StringUtils.strret);
		// Total weight is the per-item weight times the held count, e.g. weight 2 with 5 held
		// shows 10.
		sb.append("总重：");
		sb.append("[c=ffff00]"+goods.getWeight()*goods.getHasNum()+"[/c]");
		// The count note is added only when more than one is held, so single items show weight
		// alone.
		if(goods.getHasNum() > 1)
		{
			sb.append("([c=ffff00]"+"共"+goods.getHasNum()+"个[/c])");
		}
		return sb.toString();
	}
	/**
	 * 展示当前道具的属性（重要）
	 * @param goods
	 * @return
	 */
	public  static String getCurrentGoodsDetailSI(ObjectSG goods,boolean showNum)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(" [c=ccb204]名称：[/c]");
		sb.append(goods.getName());	
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]等级：[/c]");
		sb.append("[c=ffff00]"+goods.getLevel()+"[/c]");
		sb.append(" 级");
		
		// Same effect rules as getCurrentGoodsSimpleSI, each preceded by an effect label. Stone
		// slots come after the description here rather than before the weight.
		if(goods.getType() == 1)
		{
			sb.append(StringUtils.strret);
			sb.append(" [c=ccb204]效果：[/c]");
			if(((Medicine)goods).getAdd_hp() ==0)
			{
				sb.append("血[n=10]"+((Medicine)goods).getAdd_hp_rate()+"[/n][i=3]r/11.hf[/i]");
			} else
			{
				sb.append("血[n=10]"+((Medicine)goods).getAdd_hp()+"[/n]");
			}
		} else if(goods.getType() == 2)
		{
			sb.append(StringUtils.strret);
			sb.append(" [c=ccb204]效果：[/c]");
			if(((Medicine)goods).getAdd_mp() ==0)
			{
				sb.append("精[n=10]"+((Medicine)goods).getAdd_mp_rate()+"[/n][i=3]r/11.hf[/i]");
			} else
			{
				sb.append("精[n=10]"+((Medicine)goods).getAdd_mp()+"[/n]");
			}
		} else if(goods.getType() == 3)
		{
			sb.append(StringUtils.strret);
			sb.append(" [c=ccb204]效果：[/c]");
			sb.append("血[n=10]"+((Medicine)goods).getAdd_hp_rate()+"[/n][i=3]r/11.hf[/i],精[n=10]"+((Medicine)goods).getAdd_mp_rate()+"[/n][i=3]r/11.hf[/i]");
		}
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]每个重：[/c]");
		sb.append(" [c=ffff00]"+goods.getWeight()+"[/c]");
		// showNum lets callers hide the held count, for panels where the object is not in the
		// player's possession.
		if(showNum)
		{
			sb.append(StringUtils.strret);
			sb.append(" [c=ccb204]拥有数量：[/c]");
			sb.append(" [c=ffff00]"+goods.getHasNum()+"[/c]");
		}
		
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]介绍：[/c]");
		sb.append(goods.getDesc());
		
		if(goods.getType() == 6)
		{
			sb.append(StringUtils.strret);
			sb.append(" [c=ccb204]镶于：[/c]");
			sb.append(insertPart((Stone)goods));
		}
		return sb.toString();
	}
	private static String insertPart(Stone stone)
	{
		StringBuffer sb = new StringBuffer();
		// The stone's insert part is a bit mask, and each entry of Stone.insertPartValue is tested
		// as a whole mask, so an entry with several bits matches only when all of them are set.
		// GameLogic.part is read at the same index, so it must be at least as long as
		// insertPartValue. Every match is followed by a comma, the last included, and a mask with
		// no match gives an empty string.
		for(int i = 0 ; i < Stone.insertPartValue.length; i++)
		{
			if((stone.getInsertPart()&Stone.insertPartValue[i]) == Stone.insertPartValue[i])
			{
				sb.append(GameLogic.part[i]);
				sb.append(",");
			}
		}
		return sb.toString();
	}
	
	/**
	 * 装备名称（按类型着色）
	 * @param arming
	 * @return
	 */
	public static String armingName(Arming arming)
	{
		StringBuffer sb = new StringBuffer();
		// Each base_id from 1 to 6 gets its own colour tag and type label, except 5, which is
		// shown untagged. Any other base_id falls through the switch and yields an empty string,
		// so callers show no name at all.
		switch(arming.getBase_id())
		{
		case 1://力量型
			sb.append("[c=ff00ff]");
			sb.append(arming.getName());
			sb.append("[/c]");
			sb.append("([c=ff00ff]力量型[/c])");
			break;
		case 2://气血型
			sb.append("[c=ff0000]");
			sb.append(arming.getName());
			sb.append("[/c]");
			sb.append("([c=ff0000]气血型[/c])");
			break;
		case 3://精力型
			sb.append("[c=009cff]");
			sb.append(arming.getName());
			sb.append("[/c]");
			sb.append("([c=009cff]精力型[/c])");
			break;
		case 4://敏捷型
			sb.append("[c=ffff00]");
			sb.append(arming.getName());
			sb.append("[/c]");
			sb.append("([c=ffff00]敏捷型[/c])");
			break;
		case 5://均衡型
			sb.append(arming.getName());
			sb.append("(均衡型)");
			break;
		case 6://等级型
			sb.append("[c=00ff00]");
			sb.append(arming.getName());
			sb.append("[/c]");
			sb.append("([c=00ff00]等级型[/c])");
			break;
		}
		return sb.toString();
	}

	public static String armingEffect(Arming arming)
	{
		// Each nonzero stat, negative ones included, appends "label[n=10]value[/n],". The fixed
		// order is attributes, HP and MP, attack, speed and defence, then resistances, then the
		// rate stats and combo count. A zero stat is left out entirely.
		StringBuffer compareSB = new StringBuffer();
		if(arming.getA_qx()!=0)
		{
			compareSB.append("体");
			compareSB.append("[n=10]");
			compareSB.append(arming.getA_qx());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getA_jl()!=0)
		{
			compareSB.append("智");
			compareSB.append("[n=10]");
			compareSB.append(arming.getA_jl());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getA_ll()!=0)
		{
			compareSB.append("力");
			compareSB.append("[n=10]");
			compareSB.append(arming.getA_ll());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getA_mj()!=0)
		{
			compareSB.append("敏");
			compareSB.append("[n=10]");
			compareSB.append(arming.getA_mj());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if (arming.getHp() != 0) {
			compareSB.append("血");
			compareSB.append("[n=10]");
			compareSB.append(arming.getHp());
			compareSB.append("[/n]");
			compareSB.append(",");
		}
		if (arming.getMp() != 0) {
			compareSB.append("精");
			compareSB.append("[n=10]");
			compareSB.append(arming.getMp());
			compareSB.append("[/n]");
			compareSB.append(",");

		}
		if(arming.getAp()!=0)
		{
			compareSB.append("攻");
			compareSB.append("[n=10]");
			compareSB.append(arming.getAp());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getSp()!=0)
		{
			compareSB.append("速");
			compareSB.append("[n=10]");
			compareSB.append(arming.getSp());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 

		if(arming.getDf()!=0)
		{
			compareSB.append("防");
			compareSB.append("[n=10]");
			compareSB.append(arming.getDf());
			compareSB.append("[/n]");
			compareSB.append(",");
		}
		
		
		if(arming.getK_wl()!=0)
		{
			compareSB.append("抗物理");
			compareSB.append("[n=10]");
			compareSB.append(arming.getK_wl());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getK_xj()!=0)
		{
			compareSB.append("抗玄击");
			compareSB.append("[n=10]");
			compareSB.append(arming.getK_xj());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getK_suo()!=0)
		{
			compareSB.append("抗封");
			compareSB.append("[n=10]");
			compareSB.append(arming.getK_suo());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getK_luan()!=0)
		{
			compareSB.append("抗乱");
			compareSB.append("[n=10]");
			compareSB.append(arming.getK_luan());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getK_wei()!=0)
		{
			compareSB.append("抗围");
			compareSB.append("[n=10]");
			compareSB.append(arming.getK_wei());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getK_sha()!=0)
		{
			compareSB.append("抗风");
			compareSB.append("[n=10]");
			compareSB.append(arming.getK_sha());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getK_yao()!=0)
		{
			compareSB.append("抗火");
			compareSB.append("[n=10]");
			compareSB.append(arming.getK_yao());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getK_du()!=0)
		{
			compareSB.append("抗毒");
			compareSB.append("[n=10]");
			compareSB.append(arming.getK_du());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getK_ll()!=0)
		{
			compareSB.append("抗雷");
			compareSB.append("[n=10]");
			compareSB.append(arming.getK_ll());
			compareSB.append("[/n]");
			compareSB.append(",");
		}
		//右边的
		if(arming.getR_mz()!=0)
		{
			compareSB.append("命中");
			compareSB.append("[n=10]");
			compareSB.append(arming.getR_mz());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getR_bj()!=0)
		{
			compareSB.append("暴击");
			compareSB.append("[n=10]");
			compareSB.append(arming.getR_bj());
			compareSB.append("[/n]");
			compareSB.append(",");
		}
		 
		if(arming.getR_fj()!=0)
		{
			compareSB.append("反击");
			compareSB.append("[n=10]");
			compareSB.append(arming.getR_fj());
			compareSB.append("[/n]");
			compareSB.append(",");
		}
		 
		if(arming.getR_zm()!=0)
		{
			compareSB.append("致命");
			compareSB.append("[n=10]");
			compareSB.append(arming.getR_zm());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getR_mf()!=0)
		{
			compareSB.append("法暴");
			compareSB.append("[n=10]");
			compareSB.append(arming.getR_mf());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getR_fz()!=0)
		{
			compareSB.append("反震");
			compareSB.append("[n=10]");
			compareSB.append(arming.getR_fz());
			compareSB.append("[/n]");
			compareSB.append(",");
		} 
		if(arming.getR_hb()!=0)
		{
			compareSB.append("躲避");
			compareSB.append("[n=10]");
			compareSB.append(arming.getR_hb());
			compareSB.append("[/n]");
			compareSB.append(",");
		}
		if(arming.getR_lj()!=0)
		{
			compareSB.append("连击");
			compareSB.append("[n=10]");
			compareSB.append(arming.getR_lj());
			compareSB.append("[/n]");
			compareSB.append(",");
		}
		if(arming.getLj_count()!=0)
		{
			compareSB.append("连击数");
			compareSB.append("[n=10]");
			compareSB.append(arming.getLj_count());
			compareSB.append("[/n]");
			compareSB.append(",");
		}
		// Drops the comma after the last entry. With every stat zero nothing was appended, and the
		// result is an empty string.
		if (compareSB.length() > 0) {
			compareSB.deleteCharAt(compareSB.length() - 1);
		}
		return compareSB.toString();
	}
	
	private static String armingRequest(Arming arming) {
		StringBuffer sb = new StringBuffer();
		sb.append(" [c=ccb204]装备要求：[/c] ");
		// roleType is 1-based into GameLogic.roleTypeName, and 0 means no role restriction. The
		// label is wrapped in the [c=ff0000] tag when it differs from the player's base role type.
		// Every check here reads WorldStage.getMySprite(), so the player's sprite must exist
		// before any panel that embeds requirements is built.
		if(arming.getRoleType()>0){
			if(arming.getRoleType() != WorldStage.getMySprite().getBaseRoletype()){
				sb.append("[c=ff0000]");
			}
			sb.append(GameLogic.roleTypeName[arming.getRoleType()-1]+"专属");
			if(arming.getRoleType() != WorldStage.getMySprite().getBaseRoletype()){
				sb.append("[/c]");
			}
			sb.append(",");
		}
		
		// base_id picks which attribute point total is compared: 1 against ap_p, 2 hp_p, 3 mp_p, 4
		// sp_p. A line is flagged only when the item needs more points than the sprite has.
		// base_id 6 gets no attribute line, only the level check below.
		switch (arming.getBase_id()) {
		case 2:
			if(arming.getN_qx()>WorldStage.getMySprite().getHp_p()){sb.append("[c=ff0000]");}
			sb.append("体质点满 ");
			if(arming.getN_qx()>WorldStage.getMySprite().getHp_p()){sb.append("[/c]");}
			sb.append("[c=ffff00]" + arming.getN_qx() + "[/c]");
			sb.append(",");
			break;
		case 1:
			if(arming.getN_ll()>WorldStage.getMySprite().getAp_p()){sb.append("[c=ff0000]");}
			sb.append("力量点满 ");
			if(arming.getN_ll()>WorldStage.getMySprite().getAp_p()){sb.append("[/c]");}
			sb.append("[c=ffff00]" + arming.getN_ll() + "[/c]");
			sb.append(",");
			break;
		case 3:
			if(arming.getN_jl()>WorldStage.getMySprite().getMp_p()){sb.append("[c=ff0000]");}
			sb.append("智力点满 ");
			if(arming.getN_jl()>WorldStage.getMySprite().getMp_p()){sb.append("[/c]");}
			sb.append("[c=ffff00]" + arming.getN_jl() + "[/c]");
			sb.append(",");
			break;
		case 4:
			if(arming.getN_mj()>WorldStage.getMySprite().getSp_p()){sb.append("[c=ff0000]");}
			sb.append("敏捷点满 ");
			if(arming.getN_mj()>WorldStage.getMySprite().getSp_p()){sb.append("[/c]");}
			sb.append("[c=ffff00]" + arming.getN_mj() + "[/c]");
			sb.append(",");
			break;
		case 5:
			// Balanced equipment counts how many of its four point requirements the sprite meets
			// and flags the line when fewer than two are met. The number shown is level * 10, e.g.
			// 30 for a level 3 item, not any of the four N_ values that were compared.
			int t=0;
			if(arming.getN_ll()<=WorldStage.getMySprite().getAp_p())t++;
			if(arming.getN_mj()<=WorldStage.getMySprite().getSp_p())t++;
			if(arming.getN_jl()<=WorldStage.getMySprite().getMp_p())t++;
			if(arming.getN_qx()<=WorldStage.getMySprite().getHp_p())t++;
			if(t<2){sb.append("[c=ff0000]");}
			sb.append("任意两种属性点满 ");
			if(t<2){sb.append("[/c]");}
			sb.append("[c=ffff00]" + arming.getLevel()*10 + "[/c]");
			sb.append(",");
			break;
		}
		// A level requirement appears only when n_level is positive, and it is flagged when it
		// exceeds the sprite's current level.
		if (arming.getN_level() > 0) {
			if(arming.getN_level()>WorldStage.getMySprite().getLvl()){sb.append("[c=ff0000]");}
			sb.append("等级满 ");
			if(arming.getN_level()>WorldStage.getMySprite().getLvl()){sb.append("[/c]");}
			sb.append("[c=ffff00]" + arming.getN_level() + "[/c]");
			sb.append(",");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	
	public static String getBaseArmingInfo(Arming arming){
		StringBuffer sb = new StringBuffer();
		sb.append(" [l]"+arming.getLevel()+"[/l]");
		// Always draws three socket icons: the first getXqk() use hole2 and the rest hole1. For
		// example, xqk 2 gives hole2, hole2, hole1, and a count above 3 still draws only three.
		for (int i = 0; i < 3; i++) {
			if (i < arming.getXqk())
				sb.append(" [i=3]r/hole2.hf[/i]");
			else
				sb.append(" [i=3]r/hole1.hf[/i]");
		}
		
		return sb.toString();
	}
	/**
	 * 装备简要描述
	 */
	public static String getCurrentArmingSimpleSI(Arming arming) {
		StringBuffer sb = new StringBuffer();
		//名称
		sb.append(armingName(arming));
		// is_lock equal to 1 marks bound equipment; any other value adds nothing.
		if (arming.getIs_lock() == 1)
			sb.append("<绑>");
		
		sb.append(StringUtils.strret);
		
		// Suit items show their level against the suit's maximum level on a line of their own,
		// before the base info.
		if (arming.isSuit()) {
			sb.append(" [c=ffff00]<套>[/c]升级：");
			sb.append(arming.getLevel());
			sb.append("/");
			sb.append(arming.getSuitMaxLevel());
			sb.append(StringUtils.strret);
		}
		
		sb.append(getBaseArmingInfo(arming));
		
		sb.append(StringUtils.strret);
		sb.append(armingEffect(arming));
		
		return sb.toString();
	}
	
	/**
	 * 随从装备简要描述
	 * 
	 * @return
	 */
	public static String getCurrentCortegeArmingSimpleSI(Arming arming) {

		StringBuffer sb = new StringBuffer();
		sb.append(armingName(arming));
		sb.append(StringUtils.strret);

		sb.append(getBaseArmingInfo(arming));
		//宝石效果
		if(arming.getXqStone()!=null&&arming.getXqStone().length>0){
			sb.append(StringUtils.strret);
			for (int i = 0; i < arming.getXqStone().length; i++) {
				if(arming.getXqStone()[i]!=null){
					sb.append(arming.getXqStone()[i].getDesc());
					sb.append("/");
				}
			}
		}

		return sb.toString();
	}

	/**
	 * 当前装备的详细描述
	 * 
	 * @return
	 */
	public static String getCurrentArmingDetail(Arming arming) {
		StringBuffer sb = new StringBuffer();
		// 名称
		sb.append(" [c=ccb204]名称：[/c]");
		sb.append(armingName(arming));
		if (arming.getIs_lock() == 1)
			sb.append("<绑定>");

		sb.append(StringUtils.strret);
		if (arming.isSuit()) {
			sb.append(" [c=ffff00]所属套装：[/c]");
			sb.append(arming.getSuitName());
			sb.append(StringUtils.strret);
		}
		// 等级
		sb.append(" [c=ccb204]等级：[/c]");
		sb.append("[c=ffff00]" + arming.getLevel() + "[/c]");
		sb.append(" 级");
		if (arming.isSuit()) {
			sb.append(" [c=ffff00]<升级");
			sb.append(arming.getLevel());
			sb.append("/");
			sb.append(arming.getSuitMaxLevel());
			sb.append(">[/c]");
		}

		sb.append(StringUtils.strret);

		sb.append(" [c=ccb204]总重：[/c]");
		sb.append("[c=ffff00]" + arming.getWeight() + "[/c]");
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]效果：[/c]");
		sb.append(armingEffect(arming));
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]介绍：[/c]");
		sb.append(arming.getDesc());
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]宝石孔：[/c]");
		// Same three-socket rule as getBaseArmingInfo, drawn after a label.
		for (int i = 0; i < 3; i++) {
			if (i < arming.getXqk())
				sb.append(" [i=3]r/hole2.hf[/i]");
			else
				sb.append(" [i=3]r/hole1.hf[/i]");
		}
		sb.append(StringUtils.strret);

		// The suit effect is highlighted only when isSuitOnBody reports a full matching suit worn.
		// That check looks at the player's equipped items, not at this arming's own level, so the
		// same item can render differently as the outfit changes.
		if (arming.isSuit()) {
			if (isSuitOnBody()) {
				sb.append(" [c=ffff00](6)套装效果：[/c]");
				sb.append("[c=00ff00]");
			} else {
				sb.append(" [c=c1c1c1]");
				sb.append("(6)套装效果：");
			}
			sb.append(arming.getSuitEffect());
			sb.append("[/c]");
			sb.append(StringUtils.strret);
		}
		sb.append(armingRequest(arming));

		sb.append(StringUtils.strret);
		
		return sb.toString();
	}
	/**
	 * 是否同套装（身上各部位都是同一等级的套装）
	 * @return
	 */
	private static boolean isSuitOnBody(){
		HashList suitList = new HashList();
		// Each body slot is looked up in GameLogic.myArmingObject under the key "9." plus the slot
		// id. An empty or non-suit slot ends the check with false at once.
		for (int i = 0; i < GameLogic.bodyArming.length; i++) {
			Arming tempArming = (Arming) GameLogic.myArmingObject.get("9." + GameLogic.bodyArming[i]);
			if (tempArming == null || !tempArming.isSuit())
				return false;
			else
				suitList.add(String.valueOf(tempArming.getLevel()),String.valueOf(tempArming.getLevel()));
		}
		// The level is stored as both key and value, and the suit counts as worn only when the
		// list holds exactly one entry. With no body slots the list stays empty and the result is
		// false.
		if(suitList.size()==1){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 获得商品属性描述
	 * 
	 * @return
	 */
	public static String getCurrentObjectSGSI(ObjectSG obj, boolean isBuy,
			boolean canSell) {
		StringBuffer sb = new StringBuffer();
		// 名称
		sb.append(" [c=ccb204]名称：[/c]");
		// Type 9 objects are cast to Arming so their names get the base-type colour; any other
		// type shows its plain name.
		if (obj.getType() == 9) {
			sb.append(armingName((Arming) obj));
		} else {
			sb.append(obj.getName());
		}

		// 等级
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]等级：[/c]");
		sb.append(" [c=ffff00]" + obj.getLevel() + "[/c]");
		sb.append(" 级");

		// 价格
		sb.append(StringUtils.strret);
		// isBuy shows getPrice, with the currency icon chosen by priceType 0 or 1; any other
		// priceType shows the number with no icon. Otherwise the buy-back price getHs_price is
		// shown, or a flagged not-for-sale note when canSell is false.
		if (isBuy) {
			// 出售价格
			sb.append(" [c=ccb204]出售价格：[/c]");
			if (obj.getPriceType() == 0)// 真元
				sb.append("[i=3]r/z.hf[/i]");
			else if (obj.getPriceType() == 1)// 银子
				sb.append("[i=3]r/y.hf[/i]");
			sb.append("[n=9]" + obj.getPrice() + "[/n]");
		} else {
			// 回收价格
			if (canSell) {
				sb.append(" [c=ccb204]回收价格：[/c]");
				sb.append("[i=3]r/y.hf[/i]");
				sb.append("[n=9]" + obj.getHs_price() + "[/n]");
			} else {
				sb.append(" [c=ff0000]不可出售[/c]");
			}
		}

		// 效果
		if (obj.getEffect() != null && !obj.getEffect().equals("")) {
			sb.append(StringUtils.strret);
			sb.append(" [c=ccb204]效果：[/c]");
			sb.append(obj.getEffect());
		} else if (!isBuy) {
			if (obj.getType() == 1) {
				sb.append(StringUtils.strret);
				sb.append(" [c=ccb204]效果：[/c]");
				if (((Medicine) obj).getAdd_hp() == 0) {
					sb.append("血[n=10]" + ((Medicine) obj).getAdd_hp_rate()
							+ "[/n][i=3]r/11.hf[/i]");
				} else {
					sb.append("血[n=10]" + ((Medicine) obj).getAdd_hp() + "[/n]");
				}
			} else if (obj.getType() == 2) {
				sb.append(StringUtils.strret);
				sb.append(" [c=ccb204]效果：[/c]");
				if (((Medicine) obj).getAdd_mp() == 0) {
					sb.append("精[n=10]" + ((Medicine) obj).getAdd_mp_rate()
							+ "[/n][i=3]r/11.hf[/i]");
				} else {
					sb.append("精[n=10]" + ((Medicine) obj).getAdd_mp() + "[/n]");
				}
			} else if (obj.getType() == 3) {
				sb.append(StringUtils.strret);
				sb.append(" [c=ccb204]效果：[/c]");
				sb.append("血[n=10]" + ((Medicine) obj).getAdd_hp_rate()
						+ "[/n][i=3]r/11.hf[/i],精[n=10]"
						+ ((Medicine) obj).getAdd_mp_rate() + "[/n][i=3]r/11.hf[/i]");
			}
		}
		
		// 重
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]重：[/c]");
		sb.append(" [c=ffff00]" + obj.getWeight() + "[/c]");

		return sb.toString();
	}

	/**
	 * 获得商品属性描述
	 * 
	 * @return
	 */
	public static String getCurrentObjectSGDetailSI(ObjectSG obj,
			boolean isBuy, boolean canSell) {
		// Returns null for a null object rather than an empty string, so callers must check the
		// result.
		if (obj == null)
			return null;
		StringBuffer sb = new StringBuffer();
		// 名称
		sb.append(" [c=ccb204]名称：[/c]");
		if (obj.getType() == 9) {
			sb.append(armingName((Arming) obj));
		} else {
			sb.append(obj.getName());
		}

		// 等级
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]等级：[/c]");
		sb.append(" [c=ffff00]" + obj.getLevel() + "[/c]");
		sb.append(" 级");

		// 价格
		sb.append(StringUtils.strret);
		if (isBuy) {
			// 出售价格
			sb.append(" [c=ccb204]出售价格：[/c]");
			if (obj.getPriceType() == 0)// 真元
				sb.append("[i=3]r/z.hf[/i]");
			else if (obj.getPriceType() == 1)// 银子
				sb.append("[i=3]r/y.hf[/i]");
			sb.append("[n=9]" + obj.getPrice() + "[/n]");
		} else {
			// 回收价格
			if (canSell) {
				sb.append(" [c=ccb204]回收价格：[/c]");
				sb.append("[i=3]r/y.hf[/i]");
				sb.append("[n=9]" + obj.getHs_price() + "[/n]");
			} else {
				// Unlike getCurrentObjectSGSI, the not-for-sale note here carries no colour tag.
				sb.append("不可出售");
			}
		}

		// 效果
		if (obj.getEffect() != null && !obj.getEffect().equals("")) {
			sb.append(StringUtils.strret);
			sb.append(" [c=ccb204]效果：[/c]");
			sb.append(obj.getEffect());
		}
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]介绍：[/c]");
		sb.append(obj.getDesc());
		if(obj.getType() == 9) {
			sb.append(StringUtils.strret);
			sb.append(armingRequest((Arming) obj));
		}
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]负重：[/c]");
		sb.append(obj.getWeight());

		return sb.toString();
	}

	
	/**
	 * 获得商品属性描述
	 * 
	 * @return
	 */
	public static String getCurrentObjectSGSI(Arming arming) {
		StringBuffer sb = new StringBuffer();
		// 名称
		sb.append(armingName(arming));
		sb.append(" [l]"+arming.getLevel()+"[/l]");

		// 效果
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]效果：[/c]");
		sb.append(arming.getEffect());

		// 消耗
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]消耗：[/c]");
		sb.append("[c=ffff00]" + arming.getLevel() + "[/c]");
		sb.append(" 级");
		// Material cost is the item level followed by an ore kind chosen by typeId: 1 and 6
		// silver, 2 and 3 iron, 4 and 5 gold. For example, a level 4 item with typeId 2 reads "4
		// 级铁矿". Other typeIds show the level with no ore name, and the build price follows in
		// every case.
		switch (arming.getTypeId()) {
		case 1:
		case 6:
			sb.append("银矿");
			break;
		case 2:
		case 3:
			sb.append("铁矿");
			break;
		case 4:
		case 5:
			sb.append("金矿");
			break;
		}
		sb.append(",[i=3]r/y.hf[/i]");
		sb.append("[n=9]" + arming.getBuildPrice() + "[/n]");
		return sb.toString();
	}

	/**
	 * 获得商品属性描述
	 * 
	 * @return
	 */
	public static String getCurrentMixMineSI(ObjectSG obj) {
		if (obj == null)
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append(obj.getName());
		sb.append(" [l]" + obj.getLevel() + "[/l]");

		// 价格
		if (obj.getLevel() < 10) {
			sb.append(StringUtils.strret);
			sb.append("花费:[i=3]r/y.hf[/i][n]" + obj.getBuildPrice() + "[/n]");
		} else {
			sb.append(StringUtils.strret);
			sb.append("(无法合成)");
		}
		return sb.toString();
	}
	/**
	 * @param arming
	 * @return
	 */
	public static String getCurrentObjectSGDetailSI(Arming arming) {
		StringBuffer sb = new StringBuffer();
		// Build description plus the requirement block, joined by a line break; the requirement
		// part reads the player's sprite.
		sb.append(getCurrentObjectSGSI(arming));
		sb.append(StringUtils.strret);
		sb.append(armingRequest(arming));
		return sb.toString();
	}

	public static String getCurrentArmingSI(Arming arming) {
		if (arming == null)
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append(armingName(arming));
		if (arming.getIs_lock() == 1)
			sb.append("<绑>");
		sb.append(StringUtils.strret);
		
		sb.append(getBaseArmingInfo(arming));
		
		sb.append(StringUtils.strret);
		// Repair cost comes from restoreArmingPrice at level - 1, so only levels 1 to 10 are
		// accepted; e.g. a level 3 item costs 400.
		sb.append("花费：[i=3]r/y.hf[/i][n]"
				+ restoreArmingPrice[arming.getLevel() - 1] + "[/n]");
		sb.append(StringUtils.strret);
		sb.append(armingEffect(arming));

		return sb.toString();
	}

	/**
	 * 道具栏里信息
	 * 
	 * @return
	 */
	public static String insertArmingEffect(Arming arming) {
		// Inventory-panel form: suit items add the suit name and their level against the suit
		// maximum, but there are no sockets, description or requirements.
		StringBuffer sb = new StringBuffer();
		sb.append(" [c=ccb204]装备名称：[/c]");
		sb.append(armingName(arming));
		if (arming.getIs_lock() == 1)
			sb.append("<绑>");
		sb.append(StringUtils.strret);
		if (arming.isSuit()) {
			sb.append(" [c=ffff00]所属套装：[/c]");
			sb.append(arming.getSuitName());
			sb.append(StringUtils.strret);
		}
		sb.append(" [c=ccb204]装备等级：[/c]");
		sb.append(" [l]" + arming.getLevel() + "[/l]");
		if (arming.isSuit()) {
			sb.append(" [c=ffff00]<升级");
			sb.append(arming.getLevel());
			sb.append("/");
			sb.append(arming.getSuitMaxLevel());
			sb.append(">[/c]");
		}
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]装备效果：[/c]");
		sb.append(armingEffect(arming));
		return sb.toString();
	}

	/**
	 * 随从详细信息
	 * @return
	 */
	public static String getCurrentCortegeDetail(CortegeSprite cortegeSprite) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("[c=ffff00]");
		sb.append(cortegeSprite.getName());
		sb.append("[/c]");
		sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
		sb.append(" [l]");
		sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
		sb.append("[/l]");
		
		// Skills are listed only for a sort below 5 at level 10 or higher. One skill is shown per
		// zhuan step plus one, capped by the skill array length; e.g. zhuan 1 with three skills
		// shows the first two.
		if(cortegeSprite.getSort()<5&&cortegeSprite.getLvl()>9){
			sb.append(StringUtils.strret);
			sb.append(" [c=ccb204]技能：[/c]");
			if (cortegeSprite.getSkill() == null)
				sb.append("(未学)");
			else {
				for (int i = 0; i < cortegeSprite.getZhuan() + 1; i++) {
					if (i < cortegeSprite.getSkill().length) {
						sb.append(cortegeSprite.getSkill()[i].getName());
						// A nonzero effectType adds the 化境 tag. The skill level is 1-based into
						// GameLogic.chineseNum, so a level of 0 would throw.
						sb.append(cortegeSprite.getSkill()[i].getEffectType() == 0 ? "" : "化境");
						sb.append(GameLogic.chineseNum[cortegeSprite
										.getSkill()[i].getLevel() - 1]);
						sb.append("级");
						sb.append("(" + cortegeSprite.getSkill()[i].getSld() + "熟)");
					}
				}
			}
		}
		
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]初值(成长/血/精/攻/速)：[/c]");
		sb.append(StringUtils.strret);
		sb.append(cortegeSprite.getCzl()+" / "+cortegeSprite.getHp_ini()+" / "+cortegeSprite.getMp_ini()+" / "+cortegeSprite.getAp_ini()+" / "+cortegeSprite.getSp_ini());
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]数值(血/精/攻/速)：[/c]");
		sb.append(StringUtils.strret);
		sb.append(cortegeSprite.getHp_max()+" / "+cortegeSprite.getMp_max()+" / "+cortegeSprite.getAp()+" / "+cortegeSprite.getSp());
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]属性(体/智/力/敏/[未配])：[/c]");
		sb.append(StringUtils.strret);
		sb.append(cortegeSprite.getHp_p()+" / "+cortegeSprite.getMp_p()+" / "+cortegeSprite.getAp_p()+" / "+cortegeSprite.getSp_p()+" / ["+cortegeSprite.getAttpoint()+"]");
		sb.append(StringUtils.strret);
		// Only the three highest resistances are shown, as chosen by getKangStr; the header gives
		// the number of equipped items included.
		sb.append(" [c=ccb204]抗性：(含"+cortegeSprite.getArmingNum()+"件装备)[/c]");
		sb.append(StringUtils.strret);
		sb.append(getKangStr(cortegeSprite));

		return sb.toString();
	}
	/**
	 * 取数值最高的三项抗性
	 * @param cortegeSprite
	 * @return
	 */
	private static String getKangStr(CortegeSprite cortegeSprite) {
		// Names and values are kept in two parallel vectors. Every branch adds to both, so index i
		// in one matches index i in the other whatever order the two adds run in. Zero resistances
		// are skipped.
		Vector kangValueV = new Vector(4,4);
		Vector kangNameV = new Vector(4,4);
		if(cortegeSprite.getK_wl()!=0){
			kangValueV.addElement(new Integer(cortegeSprite.getK_wl()));
			kangNameV.addElement("抗物理");
		}
		if(cortegeSprite.getK_xj()!=0){
			kangNameV.addElement("抗玄击");
			kangValueV.addElement(new Integer(cortegeSprite.getK_xj()));
		}
		if(cortegeSprite.getK_suo()!=0){
			kangNameV.addElement("抗封锁");
			kangValueV.addElement(new Integer(cortegeSprite.getK_suo()));
		}
		if(cortegeSprite.getK_luan()!=0){
			kangNameV.addElement("抗扰乱");
			kangValueV.addElement(new Integer(cortegeSprite.getK_luan()));
		}
		if(cortegeSprite.getK_wei()!=0){
			kangNameV.addElement("抗围困");
			kangValueV.addElement(new Integer(cortegeSprite.getK_wei()));
		}
		if(cortegeSprite.getK_sha()!=0){
			kangNameV.addElement("抗风沙");
			kangValueV.addElement(new Integer(cortegeSprite.getK_sha()));
		}
		if(cortegeSprite.getK_yao()!=0){
			kangNameV.addElement("抗妖火");
			kangValueV.addElement(new Integer(cortegeSprite.getK_yao()));
		}
		if(cortegeSprite.getK_du()!=0){
			kangNameV.addElement("抗毒术");
			kangValueV.addElement(new Integer(cortegeSprite.getK_du()));
		}
		if(cortegeSprite.getK_ll()!=0){
			kangNameV.addElement("抗落雷");
			kangValueV.addElement(new Integer(cortegeSprite.getK_ll()));
		}
		
		//给kangValueV排序
		int size = kangValueV.size();
		int largerIndex,largerValue;
		// Selection sort, largest first. The strict < keeps the earliest of equal values, and the
		// winner is moved with remove plus insert, which shifts the skipped entries right instead
		// of swapping them, so ties keep their original order. Example: [5,12,8] becomes [12,5,8]
		// after i=0 and [12,8,5] after i=1.
		for(int i=0;i<size-1;i++){
			largerValue = (Integer)kangValueV.elementAt(i);
			largerIndex = i;
			for(int j=i+1;j<size;j++){
				if(largerValue<(Integer)kangValueV.elementAt(j)){largerIndex = j;
				largerValue = (Integer)kangValueV.elementAt(j);}				
			}
			if(largerIndex!=i){
				Object moved = kangValueV.elementAt(largerIndex);
				kangValueV.removeElementAt(largerIndex);
				kangValueV.insertElementAt(moved, i);
				// Names are moved with the same remove and insert at the same indices, so each
				// name stays paired with its value.
				moved = kangNameV.elementAt(largerIndex);
				kangNameV.removeElementAt(largerIndex);
				kangNameV.insertElementAt(moved, i);
			}
		}
		
		StringBuffer sb = new StringBuffer();
		// At most three entries are printed, joined by full-width commas, each value followed by a
		// percent sign. With no nonzero resistance the result is empty.
		for(int i=0;i<Math.min(3,kangValueV.size());i++){
			if(i>0)sb.append("，");
			sb.append(kangNameV.elementAt(i));
			sb.append(kangValueV.elementAt(i));
			sb.append("%");
		}
		
		return sb.toString();
	}

}
