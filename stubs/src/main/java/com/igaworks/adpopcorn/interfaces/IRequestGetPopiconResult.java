/*
 * Stand-in for the AdPOPcorn SDK's popicon result (see AdPOPcornLauncher); the plug-in reads none
 * of it.
 */
package com.igaworks.adpopcorn.interfaces;

public interface IRequestGetPopiconResult
{
}
