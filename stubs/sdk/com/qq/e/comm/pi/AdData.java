// Stand-in for the YLH ad SDK's com.qq.e.comm.pi.AdData: the stand-in's plain ads carry none.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();

    String getECPMLevel();

    int getECPM();

    int getVideoDuration();
}
