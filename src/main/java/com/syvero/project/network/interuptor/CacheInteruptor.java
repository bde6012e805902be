/*
 * Request interceptor whose before-request hook returns false for every parameter it is given.
 */
package com.syvero.project.network.interuptor;

import com.syvero.project.network.RequestParam;

public class CacheInteruptor extends AbsInteruptor
{

    static final long serialVersionUID = 4427003872727347897L;

    @Override
    public boolean beforRequest(RequestParam param)
    {
        return false;
    }

}
