/*
 * Mutable holder passed from the game to the platform. It carries channel and game identity, the
 * app key, the test flag and the most recently reported role. Every string starts empty and isTest
 * starts at 0, so the getters return null only after a setter was given null.
 */
package com.teltario.model;

/**
 * 渠道及游戏参数，由游戏填写后交给平台；角色信息由 sendInfoAboutGame 记录
 */
public class CYJHConfigBean
{
	/**sdk版本*/
	private String teltaRioVersion = "";
	/**平台编号（数字）*/
	private String chenYouChannel = "";
	/**游戏id*/
	private String chenYouGameId = "";
	/**广告大渠道id*/
	private String chenYouBigAd = "";
	/**签名及解密用的app key*/
	private String chenyouAppKey = "";
	/**游戏版本*/
	private String chenYouGameVersion = "";
	/**信息通道*/
	private String chenYouSMChannel = "";
	/**区服id*/
	private String serverId = "";
	/**区服名称*/
	private String serverName = "";
	/**角色id*/
	private String roleId = "";
	/**角色名称*/
	private String roleName = "";
	/**角色等级*/
	private String roleLevel = "";
	/**转生次数*/
	private String reincarnation = "";
	/**vip等级*/
	private String vipLevel = "";
	/**角色创建时间*/
	private String cTime = "";
	/**角色升级时间*/
	private String mTime = "";
	/**1 为测试环境，请求发往测试地址*/
	private int isTest = 0;

	/**
	 * Plain accessors follow; none of them validates or converts its value.
	 */
	public String getTeltaRioVersion()
	{
		return teltaRioVersion;
	}

	public void setTeltaRioVersion(String teltaRioVersion)
	{
		this.teltaRioVersion = teltaRioVersion;
	}

	public String getChenYouChannel()
	{
		return chenYouChannel;
	}

	public void setChenYouChannel(String chenYouChannel)
	{
		this.chenYouChannel = chenYouChannel;
	}

	public String getChenYouGameId()
	{
		return chenYouGameId;
	}

	public void setChenYouGameId(String chenYouGameId)
	{
		this.chenYouGameId = chenYouGameId;
	}

	public String getChenYouBigAd()
	{
		return chenYouBigAd;
	}

	public void setChenYouBigAd(String chenYouBigAd)
	{
		this.chenYouBigAd = chenYouBigAd;
	}

	/**
	 * The key that CYJHThinkCrypt.decrypt hashes with MD5. The tests show a login reporting -1
	 * after this is set to a value other than the one the back end uses.
	 */
	public String getChenyouAppKey()
	{
		return chenyouAppKey;
	}

	/**
	 * A new value takes effect on the next request that reads it; the tests change it between
	 * logins on the same instance.
	 */
	public void setChenyouAppKey(String chenyouAppKey)
	{
		this.chenyouAppKey = chenyouAppKey;
	}

	public String getChenYouGameVersion()
	{
		return chenYouGameVersion;
	}

	public void setChenYouGameVersion(String chenYouGameVersion)
	{
		this.chenYouGameVersion = chenYouGameVersion;
	}

	public String getChenYouSMChannel()
	{
		return chenYouSMChannel;
	}

	public void setChenYouSMChannel(String chenYouSMChannel)
	{
		this.chenYouSMChannel = chenYouSMChannel;
	}

	/**
	 * Compared as a number, so only the value 1 selects the test environment.
	 */
	public int getIsTest()
	{
		return isTest;
	}

	public void setIsTest(int isTest)
	{
		this.isTest = isTest;
	}

	/**
	 * payMapSet copies this into an order's serverId only when the game left that key out.
	 */
	public String getServerId()
	{
		return serverId;
	}

	/**
	 * A null stored here makes payMapSet put null, and that key then still counts as absent the
	 * next time.
	 */
	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}

	public String getServerName()
	{
		return serverName;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public String getRoleId()
	{
		return roleId;
	}

	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}

	public String getRoleName()
	{
		return roleName;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

	public String getRoleLevel()
	{
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel)
	{
		this.roleLevel = roleLevel;
	}

	public void setReincarnation(String reincarnation)
	{
		this.reincarnation = reincarnation;
	}

	/**
	 * Like the other role fields, this feeds payMapSet's vipLevel fill.
	 */
	public String getVipLevel()
	{
		return vipLevel;
	}

	public void setVipLevel(String vipLevel)
	{
		this.vipLevel = vipLevel;
	}

	public void setcTime(String cTime)
	{
		this.cTime = cTime;
	}

	public void setmTime(String mTime)
	{
		this.mTime = mTime;
	}
}
