/*
 * Holds one random brush stamp: a position, a color from GetColorList.GetRandomColorList(), a cell
 * index below row times column, an angle from 0 to 44, and a mirror flag of 0 or 1.
 */
package com.veldara.art.photo.and.filter.on.text.magicbrush;

import java.util.Random;

public class GetRandomEffect
{
    public int color;
    public int cell;
    public float x;
    public float y;
    public int mirror=0;
    public int angle=0;

    public  GetRandomEffect(float x,float y, BrushEffectLoad _brushEffect)
    {
        this.color =  GetColorList.GetRandomColorList();

        this.x = x;
        this.y = y;

        Random r = new Random();
        this.cell = r.nextInt(_brushEffect.GetColumn() * _brushEffect.GetRow());
        this.angle = r.nextInt(45);
        this.mirror = r.nextInt(2);
    }

}
