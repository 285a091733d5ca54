package com.talvoria.nova.scan
