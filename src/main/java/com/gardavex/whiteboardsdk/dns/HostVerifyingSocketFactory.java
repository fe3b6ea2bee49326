/*
 * Layers TLS over a connection that was opened to an IP address, reusing only the plain socket's
 * remote address. createSocket takes the server name from the wrapped connection's Host request
 * property, falling back to the host it was given. It then opens a fresh TLS socket to the same
 * address and port, sets that name for SNI and completes the handshake before returning.
 */
package com.gardavex.whiteboardsdk.dns;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets for a connection made to a resolved IP: the handshake names (SNI) the host of the
 * connection's Host header, so the server presents that host's certificate.
 */
public class HostVerifyingSocketFactory extends SSLSocketFactory {
    /**
     * The Host property must be set on this connection before the handshake, otherwise the host
     * passed in, such as a bare IP, is used as the server name.
     */
    private final HttpsURLConnection connection;

    public HostVerifyingSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public Socket createSocket(Socket plainSocket, String host, int port, boolean autoClose) throws IOException {
        String peerHost = connection.getRequestProperty("Host");
        if (peerHost == null) {
            peerHost = host;
        }
        InetAddress address = plainSocket.getInetAddress();
        // The plain socket is closed only when autoClose asks for it; the returned TLS socket is a
        // separate connection and is not layered over it.
        if (autoClose) {
            plainSocket.close();
        }
        SSLCertificateSocketFactory factory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        SSLSocket socket = (SSLSocket) factory.createSocket(address, port);
        socket.setEnabledProtocols(socket.getSupportedProtocols());
        factory.setHostname(socket, peerHost);
        socket.startHandshake();
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(String host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        return null;
    }
}
