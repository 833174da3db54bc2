package com.selvevik.game.api.uc.utils;

import com.selvevik.game.api.config.SDKParams;

public class UCConfig{
    private SDKParams params;

    public int getGameId() {
        // setParams must have been called first. UCSdkConfig does this.
        return params.getInt("gameId") ;
    }

    public String getOrientation() {
        // "orientation" wins when present; otherwise "channelIsLandscape" is read. UcHelper maps
        // the value "1" to portrait.
        return params.contains("orientation") ? 
			params.getString("orientation") : params.getString("channelIsLandscape");
    }
    
    public void setParams(SDKParams params){
    	this.params = params;
    }
    
}
