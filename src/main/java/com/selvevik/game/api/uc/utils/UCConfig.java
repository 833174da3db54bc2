package com.selvevik.game.api.uc.utils;

import com.selvevik.game.api.config.SDKParams;

public class UCConfig{
    private SDKParams params;

    public int getGameId() {
        // setParams must have been called first. UCSdkConfig does this.
        return params.getInt("gameId") ;
    }

    public String getOrientation() {
        // "orientation" wins when present; otherwise "channelIsLandscape" 0 gives "1", which
        // UcHelper maps to portrait, and any other value gives "0", landscape.
        return params.contains("orientation") ? 
			params.getString("orientation") : ("0".equals(params.getString("channelIsLandscape")) ? "1" : "0");
    }
    
    public void setParams(SDKParams params){
    	this.params = params;
    }
    
}
