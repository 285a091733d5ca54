/*
 * Carries one server entry, an ip string with a port and a recvtime, as a Serializable bean with
 * an empty constructor and an all-fields constructor.
 */
package com.drarito.IdReader.domain;

import java.io.Serializable;

public class Serverlist implements Serializable {
    private String ip;
    private Integer port;
    private Integer recvtime;

    /**
     * Leaves ip, port and recvtime null until their setters run.
     */
    public Serverlist() {
    }

    /**
     * Assigns the three values as given, nulls included, without checking them.
     */
    public Serverlist(String ip, Integer port, Integer recvtime) {
        this.ip = ip;
        this.port = port;
        this.recvtime = recvtime;
    }

    /**
     * 获取 服务器地址
     *
     * @return ip 服务器地址
     */
    public String getIp() {
        return ip;
    }

    /**
     * Prints ip in quotes and the two numbers bare, for example Serverlist{ip='x', port=80,
     * recvtime=5}.
     */
    @Override
    public String toString() {
        return "Serverlist{" +
                "ip='" + ip + '\'' +
                ", port=" + port +
                ", recvtime=" + recvtime +
                '}';
    }

    /**
     * 获取 服务器端口号
     *
     * @return port 服务器端口号
     */
    public Integer getPort() {
        return port;
    }

    public Integer getRecvtime() {
        return recvtime;
    }

    /**
     * 设置 服务器地址
     *
     * @param ip 服务器地址
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 设置 服务器端口号
     *
     * @param port 服务器端口号
     */
    public void setPort(Integer port) {
        this.port = port;
    }

    public void setRecvtime(Integer recvtime) {
        this.recvtime = recvtime;
    }
}
