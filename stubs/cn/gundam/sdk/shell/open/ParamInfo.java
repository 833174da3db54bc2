package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the UC game SDK's game parameters. Only the game id is read back, by initSdk.
 */
public class ParamInfo {
    private int gameId;

    public void setCpId(int cpId) {
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setServerId(int serverId) {
    }

    public void setEnableUserChange(boolean enableUserChange) {
    }

    public void setOrientation(UCOrientation orientation) {
    }
}
